// Stand-in for the maker's eutil library, which can't be had: only what this project calls.
package br.com.selsario.eutil.agendamentotarefas;

import java.util.Map;

/**
 * A task for the Agendador: the Quartz job class to run (by name), when (a cron expression) and
 * the parameters handed to the job.
 */
public abstract class TarefaAgendada {

    private final String nome;
    private final String grupo;
    private String caminhoClassJob;
    private String cronExpression;

    public TarefaAgendada(String nome, String grupo) {
        this.nome = nome;
        this.grupo = grupo;
    }

    public String getNome() {
        return nome;
    }

    public String getGrupo() {
        return grupo;
    }

    public String getCaminhoClassJob() {
        return caminhoClassJob;
    }

    public void setCaminhoClassJob(String caminhoClassJob) {
        this.caminhoClassJob = caminhoClassJob;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }

    protected abstract void montarParams(Map<String, Object> map);
}
