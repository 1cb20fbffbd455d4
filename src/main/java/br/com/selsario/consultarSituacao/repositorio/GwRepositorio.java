/*
 * Keeps at most seven Closeable objects in a process-wide singleton list, each stamped with when
 * it was added. On first use, init schedules a recurring task whose job calls
 * fecharInstanciasInvalidas. That call closes and drops entries older than five minutes, freeing
 * slots for add. The static add, remove and close methods all go through getInstance, so the first
 * of them triggers the scheduling.
 */
package br.com.selsario.consultarSituacao.repositorio;

import br.com.selsario.eutil.agendamentotarefas.Agendador;
import br.com.selsario.eutil.agendamentotarefas.TarefaAgendada;
import br.com.selsario.eutil.excessoes.ExcecaoAgendamentoTarefa;
import br.com.selsario.eutil.excessoes.ExcecaoCampoObrigatorio;
import br.com.selsario.eutil.excessoes.ExcecaoViolacaoNegocio;
import br.com.selsario.exception.ExcecaoRepositorio;

import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GwRepositorio implements Serializable {

    private static final Logger LOG = LogManager.getLogger(GwRepositorio.class);
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static GwRepositorio instance = null;
    /**
     * Once the list reaches this size, add refuses new objects.
     */
    private final int qtdLimiteObjetos = 7;
    /**
     * 1000 * 60 * 5 = 300000 ms, i.e. five minutes.
     */
    private final long tempoLimiteVida = 1000 * 60 * 5;
    private List<Item> lista = null;

    private GwRepositorio() throws ExcecaoAgendamentoTarefa {
        init();
    }

    /**
     * The first call builds the instance, which runs init and registers the cleanup task. A
     * scheduling failure propagates as ExcecaoAgendamentoTarefa.
     */
    public static GwRepositorio getInstance() throws ExcecaoAgendamentoTarefa {
        if (instance == null) {
            instance = new GwRepositorio();
        }
        return instance;
    }
    
    /**
     * An object equal to one already held is silently ignored. When the list is full, the incoming
     * object is closed before ExcecaoRepositorio is thrown, so the caller must not keep using it.
     */
    public static void add(Closeable ob) throws ExcecaoRepositorio, IOException {
        try {
            if (getInstance().lista.stream().anyMatch(item -> item.getObj().equals(ob))) {
                return;
            }
            if (getInstance().lista.size() >= getInstance().qtdLimiteObjetos) {
                ob.close();
                throw new ExcecaoRepositorio("Repositorio chegou ao limite");
            }
            getInstance().lista.add(new Item(ob, new Date()));
        } catch (ExcecaoAgendamentoTarefa e) {
            throw new ExcecaoRepositorio(e.getMessage(), e);
        }
    }

    public int getQtdLimiteObjetos() {
        return qtdLimiteObjetos;
    }

    public long getTempoLimiteVida() {
        return tempoLimiteVida;
    }

    /**
     * Removes the last matching entry without closing its object. Closing remains the caller's
     * responsibility.
     */
    public static void remove(Closeable ob) throws IOException {
        try {
            Item cli = null;
            for (Item cliente : getInstance().lista) {
                if (cliente.getObj().equals(ob)) {
                    cli = cliente;
                }
            }
            if (cli != null) {
                getInstance().lista.remove(cli);
            }
        } catch (ExcecaoAgendamentoTarefa e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * An IllegalStateException is taken to mean the object was already closed and is ignored. Any
     * other exception is logged rather than thrown, so cleanup continues with the next item.
     */
    private void fecharItem(Item cli) throws IOException {
        if (cli != null) {
            try {
                cli.getObj().close();
                new Throwable().printStackTrace();
            } catch (IllegalStateException e) {//objeto ja fechado
                //ignora. Pode ser jogado em um log
            } catch (Exception e) {
                LOG.error(e, e);
            }
        }
    }

    /**
     * Each run closes every item whose age exceeds tempoLimiteVida and takes it out of the list,
     * freeing its slot.
     */
    public static void fecharInstanciasInvalidas() throws IOException {
        Date dataAtual = new Date();
        try {
            // Iterates over a copy so entries can be removed from lista inside the loop. Example:
            // an item added 301000 ms ago exceeds 300000 and is closed and removed, while one
            // added 200000 ms ago stays.
            for (Item cliente : new ArrayList<Item>(getInstance().lista)) {
                if (dataAtual.getTime() - cliente.getMomentoCriacao().getTime() > getInstance().tempoLimiteVida) {
                    getInstance().fecharItem(cliente);
                    getInstance().lista.remove(cliente);
                }
            }
        } catch (ExcecaoAgendamentoTarefa e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Closes every held object and then empties the list. If the instance cannot be obtained, the
     * error is only logged.
     */
    public static void close() throws IOException {
        try {
            for (Item cliente : getInstance().lista) {
                getInstance().fecharItem(cliente);
            }
            getInstance().lista.clear();
        } catch (ExcecaoAgendamentoTarefa e) {
            LOG.error(e, e);
        }
    }

    /**
     * Pairs a Closeable with its insertion time. The constant hashCode puts all items in one
     * bucket, and equals compares the wrapped object against the argument itself.
     */
    private static class Item<T extends Closeable> implements Serializable {

        private T obj;
        private Date momentoCriacao;

        public Item(T obj, Date momentoCriacao) {
            this.obj = obj;
            this.momentoCriacao = momentoCriacao;
        }

        public T getObj() {
            return obj;
        }

        public Date getMomentoCriacao() {
            return momentoCriacao;
        }

        @Override
        public int hashCode() {
            return 7;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (!Objects.equals(this.obj, obj)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Registers a TarefaAgendadaRepositorio whose cron expression, in Quartz syntax, fires every
     * 30 seconds. Each checked scheduling exception is logged and rethrown as
     * ExcecaoAgendamentoTarefa, which aborts construction of the singleton.
     */
    private void init() throws ExcecaoAgendamentoTarefa {
        lista = new ArrayList<>();
        Agendador agendador = Agendador.getInstance();
        Collection<TarefaAgendada> list = new ArrayList<TarefaAgendada>();
        TarefaAgendada tarefa = new TarefaAgendadaRepositorio();
        tarefa.setCronExpression("0/30 * * * * ? ");
        list.add(tarefa);

        try {
            agendador.addTarefas((List) list);
        } catch (ClassNotFoundException ex) {
            LOG.error(ex, ex);
            throw new ExcecaoAgendamentoTarefa("Erro ao iniciar repositorio", ex);
        } catch (ExcecaoCampoObrigatorio ex) {
            LOG.error(ex, ex);
            throw new ExcecaoAgendamentoTarefa("Erro ao iniciar repositorio", ex);
        } catch (ExcecaoViolacaoNegocio ex) {
            LOG.error(ex, ex);
            throw new ExcecaoAgendamentoTarefa("Erro ao iniciar repositorio", ex);
        } catch (ParseException ex) {
            LOG.error(ex, ex);
            throw new ExcecaoAgendamentoTarefa("Erro ao iniciar repositorio", ex);
        }
    }
}
