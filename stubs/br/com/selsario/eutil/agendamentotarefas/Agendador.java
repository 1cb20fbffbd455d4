// Stand-in for the maker's eutil library, which can't be had: only what this project calls.
package br.com.selsario.eutil.agendamentotarefas;

import br.com.selsario.eutil.excessoes.ExcecaoAgendamentoTarefa;
import br.com.selsario.eutil.excessoes.ExcecaoCampoObrigatorio;
import br.com.selsario.eutil.excessoes.ExcecaoViolacaoNegocio;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.CronExpression;
import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Schedules TarefaAgendada tasks on one started Quartz scheduler.
 */
public class Agendador {

    private static Agendador instance = null;
    private final Scheduler scheduler;

    private Agendador(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static synchronized Agendador getInstance() throws ExcecaoAgendamentoTarefa {
        if (instance == null) {
            try {
                Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
                scheduler.start();
                instance = new Agendador(scheduler);
            } catch (SchedulerException ex) {
                throw new ExcecaoAgendamentoTarefa("Erro ao iniciar o agendador", ex);
            }
        }
        return instance;
    }

    public void addTarefas(List<TarefaAgendada> tarefas) throws ClassNotFoundException, ExcecaoCampoObrigatorio,
            ExcecaoViolacaoNegocio, ParseException, ExcecaoAgendamentoTarefa {
        for (TarefaAgendada tarefa : tarefas) {
            if (vazio(tarefa.getNome()) || vazio(tarefa.getGrupo()) || vazio(tarefa.getCaminhoClassJob())
                    || vazio(tarefa.getCronExpression())) {
                throw new ExcecaoCampoObrigatorio("Informe nome, grupo, classe do job e expressao cron da tarefa");
            }
            Class<?> classe = Class.forName(tarefa.getCaminhoClassJob());
            if (!Job.class.isAssignableFrom(classe)) {
                throw new ExcecaoViolacaoNegocio(classe.getName() + " nao implementa " + Job.class.getName());
            }
            CronExpression cron = new CronExpression(tarefa.getCronExpression());
            Map<String, Object> params = new HashMap<>();
            tarefa.montarParams(params);
            JobDetail job = JobBuilder.newJob(classe.asSubclass(Job.class))
                    .withIdentity(tarefa.getNome(), tarefa.getGrupo())
                    .usingJobData(new JobDataMap(params))
                    .build();
            Trigger trigger = TriggerBuilder.newTrigger()
                    .withIdentity(tarefa.getNome(), tarefa.getGrupo())
                    .withSchedule(CronScheduleBuilder.cronSchedule(cron))
                    .build();
            try {
                scheduler.scheduleJob(job, trigger);
            } catch (SchedulerException ex) {
                throw new ExcecaoAgendamentoTarefa("Erro ao agendar a tarefa " + tarefa.getNome(), ex);
            }
        }
    }

    private static boolean vazio(String valor) {
        return valor == null || valor.trim().isEmpty();
    }
}
